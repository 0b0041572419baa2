/*
 * Runs both activities under Robolectric against PakarServer, which reads a temp data file that
 * each test may rewrite. diagnose drives MainActivity and returns the intent it would start, and
 * hasil builds HasilActivity from that intent or from bare ids and waits for its progress dialog
 * to close. assertTop then reads the result views. Because the server rereads the file on every
 * request, calling data() between hasil calls changes the knowledge base within one test.
 */
package com.dramelia.handoko;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PakarServer;

/** The jobs under Robolectric, against the stand-in server (koneksi.url points the app at port 18555). */
@RunWith(RobolectricTestRunner.class)
public class PakarTest {
    /**
     * A new file is created for each test and deleted in stopServer.
     */
    Path data;
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("pakar", ".txt");
        // Base knowledge: three symptoms and two diseases with two rules each; G3 is shared by
        // both diseases.
        data("G|G1|Daun menguning", "G|G2|Batang membusuk", "G|G3|Tanaman layu",
                "P|P1|Bercak Daun|Semprot fungisida", "P|P2|Busuk Batang|Perbaiki saluran air",
                "R|P1|G1|0.6|0.2", "R|P1|G3|0.2|0.1", "R|P2|G2|0.6|0.2", "R|P2|G3|0.3|0.1");
        server = PakarServer.start(18555, data);
    }

    @After
    public void stopServer() throws Exception {
        // A delay of 0 closes the server at once, which frees the port for the next test's start.
        server.stop(0);
        Files.delete(data);
    }

    void data(String... lines) throws Exception {
        Files.write(data, Arrays.asList(lines));
    }

    /**
     * Waits at most 500 × 10 ms, about 5 s. Sleeping lets Volley's threads work, and idling the
     * main looper runs the callbacks they post. A timeout returns silently, so callers assert the
     * condition afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Starts the launcher, ticks the given rows, presses the button and returns the intent it starts. */
    static Intent diagnose(int... rows) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.listView.getCount() > 0);
        // Three is the number of G lines in the base data.
        assertEquals(3, main.listView.getCount());
        for (int row : rows) {
            // Each call toggles that row's check and invokes MainActivity's listener, so each row
            // should be listed only once.
            main.listView.performItemClick(null, row, row);
        }
        main.findViewById(R.id.button).performClick();
        // Robolectric records the intent instead of starting the activity.
        return shadowOf(main).getNextStartedActivity();
    }

    static HasilActivity hasil(String... ids) throws InterruptedException {
        // Only "id" is supplied, with no "nama" extra.
        Intent intent = new Intent().putStringArrayListExtra("id", new ArrayList<>(Arrays.asList(ids)));
        return hasil(intent);
    }

    static HasilActivity hasil(Intent intent) throws InterruptedException {
        HasilActivity hasil = Robolectric.buildActivity(HasilActivity.class, intent).setup().get();
        // Closing the dialog is taken as the end of loading, whether the requests succeeded or
        // failed.
        await(() -> !hasil.pDialog.isShowing());
        assertFalse(hasil.pDialog.isShowing());
        return hasil;
    }

    static String text(HasilActivity hasil, int id) {
        return ((TextView) hasil.findViewById(id)).getText().toString();
    }

    static void assertTop(HasilActivity hasil, String penyakit, String cf) {
        assertEquals("Kemungkinan Penyakit : " + penyakit, text(hasil, R.id.textView5));
        assertEquals("Nilai CF : " + cf, text(hasil, R.id.textView7));
    }

    @Test
    public void startListsSymptomsAndHandsOnTheTickedOnes() throws Exception {
        Intent intent = diagnose(0, 2);
        assertEquals(HasilActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("G1", "G3"), intent.getStringArrayListExtra("id"));
        assertEquals(Arrays.asList("Daun menguning", "Tanaman layu"), intent.getStringArrayListExtra("nama"));
    }

    @Test
    public void diagnoseShowsTopDiseaseCfAndPengendalian() throws Exception {
        // P1: mb 0.6 + 0.2 x 0.4 = 0.68, md 0.2 + 0.1 x 0.8 = 0.28; P2: 0.3 - 0.1.
        HasilActivity hasil = hasil(diagnose(0, 2));
        // P1's 0.4 outranks P2's 0.2, so P1's name and pengendalian are shown.
        assertTop(hasil, "Bercak Daun", "0.4");
        assertEquals("Semprot fungisida", text(hasil, R.id.textView9));
    }

    @Test
    public void cfCombinesOnlyEachDiseasesMatchesAndRanksByNumber() throws Exception {
        // Only G1 is chosen, so P1 = 0.6 and P2 = 0.5. If P2's G2 rule were also counted, P2 would
        // be 0.5 + 0.4 × 0.5 = 0.7 and would win.
        data("P|P1|Satu|a", "P|P2|Dua|b", "R|P1|G1|0.6|0", "R|P2|G2|0.4|0", "R|P2|G1|0.5|0");
        assertTop(hasil("G1"), "Satu", "0.6");
        // 0.6 + 0.5 × 0.4 = 0.8. Counting the unticked G2 rule would give 0.8 + 0.7 × 0.2 = 0.94.
        data("P|P1|Satu|a", "R|P1|G1|0.6|0", "R|P1|G2|0.7|0", "R|P1|G3|0.5|0");
        assertTop(hasil("G1", "G3"), "Satu", "0.8");
        // P1 = 0.1 − 0.6 = −0.5 and P2 = 0.3 − 0.5 = −0.2. A descending text sort would put "-0.5"
        // first, so expecting −0.2 shows the ranking is numeric.
        data("P|P1|Satu|a", "P|P2|Dua|b", "R|P1|G1|0.1|0.6", "R|P2|G1|0.3|0.5");
        assertTop(hasil("G1"), "Dua", "-0.2");
    }

    @Test
    public void emptyKnowledgeOrServerDownClosesDialogWithoutCrash() throws Exception {
        // With no P or R lines there is no disease, so both result views stay blank.
        data("G|G1|Daun menguning");
        assertTop(hasil("G1"), "", "");
        // With the server down, every request fails; the dialog must still close and the activity
        // must stay open.
        server.stop(0);
        HasilActivity hasil = hasil("G1");
        assertFalse(hasil.isFinishing());
        assertEquals("", text(hasil, R.id.textView5));
    }

    @Test
    public void resultButtonsGoBackToStartAndToBackground() throws Exception {
        HasilActivity hasil = hasil("G1");
        // button7 should start MainActivity, and button6 should move the task to the background.
        hasil.findViewById(R.id.button7).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(hasil).getNextStartedActivity().getComponent().getClassName());
        hasil.findViewById(R.id.button6).performClick();
        assertTrue(shadowOf(hasil).isTaskMovedToBack());
    }
}
