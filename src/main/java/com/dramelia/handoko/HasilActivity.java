/*
 * Scores each Pengetahuan entry against the gejala ids chosen on the previous screen and shows the
 * best one. onCreate empties the local temp table, takes the chosen ids from the intent and
 * requests the Pengetahuan list from the server. The response is parsed into Pengetahuan objects
 * holding Gejala weights, and hitungCF folds the weights of matching ids into one cf per entry and
 * inserts each into temp. The highest-cf row of temp then fills the three result text views. The
 * progress dialog opened before the request is closed after the results show, on a parse failure,
 * or on a network error.
 */
package com.dramelia.handoko;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dramelia.handoko.app.AppController;
import com.dramelia.handoko.data.Gejala;
import com.dramelia.handoko.data.Pengetahuan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasilActivity extends AppCompatActivity {
    ProgressDialog pDialog;
    /**
     * Gives the database holding the temp table that simpanDB writes and the three getters read.
     */
    SQLiteHelper helper;
    /**
     * Filled by callPengetahuan's response with one entry per penyakit, then read by hitungCF.
     */
    ArrayList<Pengetahuan> pengetahuanList = new ArrayList<>();
    ArrayList<String> dipilihNama = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent's "id" list; these ids are compared with each Gejala id.
     */
    ArrayList<String> dipilihId = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasil);
        helper=new SQLiteHelper(this);
        // Clears rows left by an earlier run before new ones are inserted, so the top-row queries
        // see only this run's results.
        deleteTemp();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading ...");

        dipilihId=getIntent().getStringArrayListExtra("id");
        dipilihNama=getIntent().getStringArrayListExtra("nama");

        // The request is asynchronous: the result views are filled later from the response
        // callback, not by the time onCreate returns.
        callPengetahuan();

        Button btn1 = findViewById(R.id.button7);
        Button btn2 = findViewById(R.id.button6);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts MainActivity on top without finishing this one, so this screen stays on
                // the back stack.
                Intent pindah=new Intent(HasilActivity.this, MainActivity.class);
                startActivity(pindah);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the whole task to the background instead of finishing the activity.
                moveTaskToBack(true);
            }
        });
    }

    /**
     * For each Pengetahuan entry, checks each of its Gejala against every chosen id (case ignored)
     * and folds each match's mb and md into running values with old + new × (1 − old). Example:
     * matches with mb 0.6, 0.5, 0.4 give 0.6, then 0.6 + 0.5 × 0.4 = 0.8, then 0.8 + 0.4 × 0.2 =
     * 0.88. The entry's cf is mb − md, e.g. 0.88 − 0.2 = 0.68, and is saved to temp.
     */
    private void hitungCF(ArrayList<String> dipilihId){
        Double mbLama=0.0;
        Double mdLama=0.0;
        Double mbSementara=0.0;
        Double mdSementara=0.0;
        Double mb=0.0;
        Double md=0.0;
        //loop pengetahuan
        for(int i=0; i<pengetahuanList.size();i++){
            //akan bekerja sesuai dengan jumlah data
            Pengetahuan pengetahuan = pengetahuanList.get(i);
            String idPenyakit = pengetahuan.getIdPenyakit();
            String namaPenyakit = pengetahuan.getnamaPenyakit();
            String Pengendalian = pengetahuan.getPengendalian();
            ArrayList<Gejala> gejalaArrayList = pengetahuan.getGejalaList();
            // Selects the branch below: the first match seeds the values, later matches combine
            // into them. A chosen id listed twice counts as two matches.
            int cocok = 0;

            //loop gejala
            for(int j = 0; j<gejalaArrayList.size(); j++){
                Gejala gg = gejalaArrayList.get(j);
                for (int x = 0; x < dipilihId.size(); x++) {
                    if (dipilihId.get(x).equalsIgnoreCase(gg.getIdGejala())) {
                        if (cocok == 0) {
                            mbLama = gg.getMb();
                            mdLama = gg.getMd();
                            mb = mbLama;
                            md = mdLama;
                        } else if (cocok == 1) {
                            Double mbBaru = gg.getMb();
                            Double mdBaru = gg.getMd();
                            mbSementara = mbLama + (mbBaru * (1 - mbLama));
                            mdSementara = mdLama + (mdBaru * (1 - mdLama));
                            mb = mbSementara;
                            md = mdSementara;
                        } else if (cocok >= 2) {
                            mbLama = mbSementara;
                            mdLama = mdSementara;
                            Double mbBaru = gg.getMb();
                            Double mdBaru = gg.getMd();
                            mbSementara = mbLama + (mbBaru * (1 - mbLama));
                            mdSementara = mdLama + (mdBaru * (1 - mdLama));
                            mb = mbSementara;
                            md = mdSementara;
                        }
                        cocok++;
                    }
                }

            }

            // An entry with no match gets 0.0, since mb and md start at 0.0 and are reset after
            // every entry.
            Double cf=mb-md;
            simpanDB(idPenyakit,cf,namaPenyakit,Pengendalian);

            // mbLama and mbSementara need no reset, as the next entry's first and second matches
            // overwrite them before use.
            mb=0.0;
            md=0.0;
            Log.w("TAG", "id penyakit : " + idPenyakit + "\n CF : " + cf + "\n");
        }
        // Runs only after a successful parse; a failed parse closes the dialog in onResponse's
        // catch.
        hideDialog();
        // Each getter runs the same descending query on temp and reads its first row.
        TextView textView5 = findViewById(R.id.textView5);
        textView5.setText("Kemungkinan Penyakit : "+getTerbesar());
        TextView textView7 = findViewById(R.id.textView7);
        textView7.setText("Nilai CF : "+getCF());
        TextView textView9 = findViewById(R.id.textView9);
        textView9.setText(getsol());
    }

    /**
     * Reads the top row of temp; on an empty table (no disease from the server) it gives "".
     */
    public String getTerbesar(){
        String namaPenyakit = "";
        Cursor c=helper.getWritableDatabase().rawQuery("select * from temp order by cf desc",null);
        if (c.moveToFirst())
            namaPenyakit = c.getString(c.getColumnIndex("nama_penyakit"));
        c.close();
        return namaPenyakit;
    }

    /**
     * Returns the top cf as the text simpanDB stored; "" when temp is empty.
     */
    public String getCF(){
        String cfB = "";
        Cursor c=helper.getWritableDatabase().rawQuery("select * from temp order by cf desc",null);
        if (c.moveToFirst())
            cfB = c.getString(c.getColumnIndex("cf"));
        c.close();
        return cfB;
    }

    /**
     * Reads the pengendalian column of the same top row; "" when temp is empty.
     */
    public String getsol(){
        String Pengendalian = "";
        Cursor c=helper.getWritableDatabase().rawQuery("select * from temp order by cf desc",null);
        if (c.moveToFirst())
            Pengendalian = c.getString(c.getColumnIndex("pengendalian"));
        c.close();
        return Pengendalian;
    }

    /**
     * Inserts one temp row per entry, with cf stored through String.valueOf, which is the text
     * getCF reads back. The database is closed after each insert and obtained again from helper on
     * the next call.
     */
    public void simpanDB(String idPenyakit, Double cf, String namaPenyakit, String Pengendalian) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues hasilHitung = new ContentValues();
        hasilHitung.put("id_penyakit", idPenyakit);
        hasilHitung.put("cf", String.valueOf(cf));
        hasilHitung.put("nama_penyakit", namaPenyakit);
        hasilHitung.put("pengendalian", Pengendalian);

        db.insert("temp", null, hasilHitung);
        db.close();
    }
    /**
     * Any failure shows its message in a long toast instead of stopping onCreate.
     */
    public void deleteTemp(){
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("delete from temp");
            db.close();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empties pengetahuanList first so a repeat call does not append to old entries, then queues a
     * GET of URL_GET_PENGETAHUAN2 on the shared request queue.
     */
    private void callPengetahuan() {
        showDialog();
        pengetahuanList.clear();
        JsonArrayRequest jArr = new JsonArrayRequest(Config.URL_GET_PENGETAHUAN2,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("Pengetahuan", response.toString());

                        try {
                            // Melakukan Parsing data json
                            for (int i = 0; i < response.length(); i++) {
                                // Each element needs id_penyakit, nama_penyakit, pengendalian and
                                // a data_gejala array whose items carry mb, md and id_gejala; a
                                // missing key throws JSONException.
                                JSONObject object = response.getJSONObject(i);
                                Pengetahuan p = new Pengetahuan();

                                String idPenyakit=object.getString("id_penyakit");
                                p.setIdPenyakit(idPenyakit);
                                String namaPenyakit=object.getString(Config.TAG_PENYAKIT);
                                p.setnamaPenyakit(namaPenyakit);
                                String Pengendalian=object.getString(Config.TAG_PENGENDALIAN);
                                p.setPengendalian(Pengendalian);

                                ArrayList<Gejala> gejalaList = new ArrayList<Gejala>();
                                JSONArray arrGejala=object.getJSONArray("data_gejala");
                                for (int x=0; x<arrGejala.length(); x++) {
                                    JSONObject objGejala=arrGejala.getJSONObject(x);
                                    Double mb=objGejala.getDouble("mb");
                                    Double md=objGejala.getDouble("md");
                                    String idGejala= objGejala.getString(Config.TAG_ID);
                                    Gejala g = new Gejala();
                                    g.setMb(mb);
                                    g.setMd(md);
                                    g.setIdGejala(idGejala);
                                    gejalaList.add(g);

                                }
                                p.setGejalaList(gejalaList);
                                pengetahuanList.add(p);
                            }
                            // Reached only after every element parsed, so a partial list is never
                            // scored.
                            hitungCF(dipilihId);


                        } catch (JSONException e) {
                            // A missing key aborts the whole parse, and hitungCF is then not
                            // called, so the dialog is closed here.
                            e.printStackTrace();
                            hideDialog();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is scored on this path, so the result views keep their layout text.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                hideDialog();

            }
        });

        // Menambahkan request ke request queue
        AppController.getInstance().addToRequestQueue(jArr);

    }
    private void showDialog() {
        // The isShowing checks make repeated show or hide calls have no further effect.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
