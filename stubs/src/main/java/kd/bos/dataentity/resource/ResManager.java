/*
 * Stand-in of the host's resource manager: gives back the text it is handed, untranslated.
 */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
