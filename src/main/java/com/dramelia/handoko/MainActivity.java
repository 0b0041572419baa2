/*
 * Fetches the symptom list from the server with Volley and shows it as a multiple-choice list,
 * keeping dataList in step with the adapter rows. Taps copy each row's checked state into its Data
 * item. The button then collects the ticked items' ids and names into the "id" and "nama" extras
 * and starts HasilActivity.
 */
package com.dramelia.handoko;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dramelia.handoko.app.AppController;
import com.dramelia.handoko.data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: lists the server's symptoms for the user to tick and starts HasilActivity with the
 * ticked ones.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indexes match the adapter's rows because onResponse appends to both at once, so onItemClick
     * can use the row position directly.
     */
    ArrayList<Data> dataList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the ListView's state after the tap has toggled it, so a second tap on a
                // row clears the flag again.
                dataList.get(position).setCheckbox(listView.isItemChecked(position));
            }
        });

        // The request is asynchronous, so the list stays empty until the response is delivered;
        // pressing the button before then sends two empty lists.
        callGejala();

        Button btn = findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // id and nama are parallel lists in list order, so index i of both is the same
                // symptom; ticking rows 0 and 2 of G1, G2, G3 gives ["G1", "G3"] and their two
                // names.
                ArrayList<String> id = new ArrayList<>();
                ArrayList<String> nama = new ArrayList<>();
                for (Data d : dataList) {
                    if (d.isCheckbox()) {
                        id.add(d.getId());
                        nama.add(d.getgejala());
                    }
                }
                Intent pindah = new Intent(MainActivity.this, HasilActivity.class);
                pindah.putStringArrayListExtra("id", id);
                pindah.putStringArrayListExtra("nama", nama);
                startActivity(pindah);
            }
        });
    }

    private void callGejala() {
        JsonObjectRequest jObj = new JsonObjectRequest(Config.URL_GET_GEJALA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key throws JSONException and stops the loop, but rows
                            // added before the bad element stay in both lists.
                            JSONArray result = response.getJSONArray(Config.TAG_JSON_ARRAY_GEJALA);
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject object = result.getJSONObject(i);
                                Data d = new Data(object.getString(Config.TAG_NAME), false);
                                d.setId(object.getString(Config.TAG_ID));
                                dataList.add(d);
                                adapter.add(d.getgejala());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list stays empty and nothing is retried.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });

        // Depends on AppController already being created as the Application; otherwise getInstance
        // returns null.
        AppController.getInstance().addToRequestQueue(jObj);
    }
}
