/*
 * Holds one checklist row: an id, a gejala text and a checked flag. The two-argument constructor
 * leaves id null until setId is called.
 */
package com.dramelia.handoko.data;

public class Data {

    private String id;
    private String gejala;
    private boolean check;

    public Data(){

    }

    public Data(String gejala,boolean check){
        this.gejala = gejala;
        this.check = check;
    }

    public String getgejala() {
        return gejala;
    }

    public void setgejala(String gejala) {
        this.gejala = gejala;
    }

    public boolean isCheckbox() {
        return check;
    }

    public void setCheckbox(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
