/*
 * Holds one fixed version string and, when run from the command line, prints it.
 */
package tech.syratia.od.utils;

public class Version {
    private static final String CURRENT_VERSION = "00.00.02";

    private Version(){

    }

    public static String getVersion(){
        return CURRENT_VERSION;
    }

    public static void main(final String[] args) {
        // Any argument, whatever its value, selects bare output with no newline; no argument gives
        // a labelled line.
        if(args.length > 0){
            System.out.print(Version.getVersion());
        }else{
            System.out.println(String.format("topcattech-utils.jar version %s", Version.getVersion()));
        }
    }
}
