/*
 * Holds one Gejala as parsed from the server: its id, compared with the chosen ids, and its mb and
 * md weights that hitungCF combines.
 */
package com.dramelia.handoko.data;

public class Gejala {
    private String idGejala;
    private Double mb;
    private Double md;

    public String getIdGejala() {
        return idGejala;
    }

    public void setIdGejala(String idGejala) {
        this.idGejala = idGejala;
    }

    public Double getMb() {
        return mb;
    }

    public void setMb(Double mb) {
        this.mb = mb;
    }

    public Double getMd() {
        return md;
    }

    public void setMd(Double md) {
        this.md = md;
    }
}
