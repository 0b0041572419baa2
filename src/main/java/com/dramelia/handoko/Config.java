/*
 * Shared string constants: server script URLs, all built by appending a path to one base URL, plus
 * the JSON and request keys used to read and send data. Every value is fixed once, when the class
 * loads, so changing the koneksi.url property after that has no effect on them.
 */
package com.dramelia.handoko;

public class Config {
    /**
     * These three array tags and TAG_JSON_ARRAY below all name the same "result" key.
     */
    public static final String TAG_JSON_ARRAY_GEJALA="result";
    public static final String TAG_JSON_ARRAY_PROFIL="result";
    public static final String TAG_JSON_ARRAY_PENGETAHUAN="result";
    public static final String TAG_NAME = "nama_gejala";

    // Base url of the server scripts; the setting koneksi.url points it elsewhere
    public static final String urlLocalhost=System.getProperty("koneksi.url", "http://expert-system.example/koneksi");

    // server url
    public static final String URL_ADD = urlLocalhost+"/addEmp.php";
    public static final String URL_GET_ALL = urlLocalhost+"/getAllEmp.php";
    /**
     * Ends with "id=" so a caller appends the record id directly to form the query.
     */
    public static final String URL_GET_EMP = urlLocalhost+"/getEmp.php?id=";
    public static final String URL_GET_GEJALA = urlLocalhost+"/data_gejala.php";
    public static final String URL_GET_PENGETAHUAN = urlLocalhost+"/getAllPengetahuan.php";
    public static final String URL_GET_PENGETAHUAN2 = urlLocalhost+"/pengetahuan.php";
    public static final String URL_UPDATE_EMP = urlLocalhost+"/updateEmp.php";
    public static final String URL_DELETE_EMP = urlLocalhost+"/deleteEmp.php?id=";



    //JSON deklarasi tag
    public static final String TAG_DEFINISI="definisi";
    public static final String TAG_JSON_ARRAY="result";
    public static final String TAG_ID = "id_gejala";
    public static final String TAG_GEJALA ="nama_gejala";
    public static final String TAG_PENYAKIT ="nama_penyakit";
    public static final String TAG_PENGENDALIAN ="pengendalian";
    public static final String TAG_NARAS ="narasumber";
    // employee id key
    public static final String EMP_ID = "emp_id";

    // Request keys
    public static final String KEY_EMP_ID = "id_gejala";
    public static final String KEY_EMP_NAME = "nama_gejala";
}
