/*
 * Holds the plugin's configured texts and permission names as shared static strings.
 * Main.loadConfig writes them, and the command, the join listener and the updater read them; each
 * stays null until that load runs.
 */
package de.quavinor.gamemode.data;

public class Data {

    public static String prefix;
    public static String setupupdater;

    public static String myourGM;
    public static String motherGM;
    public static String mnotOnline;
    public static String musecommand;
    public static String mnopermission;

    public static String gm0;
    public static String gm1;
    public static String gm2;
    public static String gm3;

    public static String permall;
    public static String permupdater;
    public static String permyourGM;
    public static String permotherGM;

}
