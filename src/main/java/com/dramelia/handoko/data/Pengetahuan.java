/*
 * Holds one entry parsed from the server: its id, its nama and pengendalian texts, and its Gejala
 * list with weights. setGejalaList keeps the given list itself, and getGejalaList returns null
 * until it is set.
 */
package com.dramelia.handoko.data;

import java.util.ArrayList;

public class Pengetahuan {
    private String idPenyakit;
    private String namaPenyakit;
    private String Pengendalian;
    ArrayList<Gejala> gejalaList;

    public String getIdPenyakit() {
        return idPenyakit;
    }

    public void setIdPenyakit(String idPenyakit) {
        this.idPenyakit = idPenyakit;
    }

    public String getnamaPenyakit() {
        return namaPenyakit;
    }

    public void setnamaPenyakit(String namaPenyakit) {
        this.namaPenyakit = namaPenyakit;
    }

    public String getPengendalian() {
        return Pengendalian;
    }

    public void setPengendalian(String Pengendalian) {
        this.Pengendalian = Pengendalian;
    }

    public ArrayList<Gejala> getGejalaList() {
        return gejalaList;
    }

    public void setGejalaList(ArrayList<Gejala> gejalaList) {
        this.gejalaList = gejalaList;
    }
}
