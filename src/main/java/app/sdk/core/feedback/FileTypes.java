/*
 * Tells whether a path names an image or a document by testing it against one of two fixed
 * extension lists. Both public checks share one suffix test.
 */
package app.sdk.core.feedback;

import app.strings.StringDecoder;

/** Which kind of file a path names, by its extension. */
public class FileTypes {

    public static final String[] IMAGES = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] DOCUMENTS = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static boolean isImage(String path) {
        return hasExtension(path, IMAGES);
    }

    public static boolean isDocument(String path) {
        return hasExtension(path, DOCUMENTS);
    }

    /**
     * A null path, or no matching entry, gives false. The path is lowercased before endsWith, so
     * an upper-case path still matches a lower-case entry, while a list entry with upper-case
     * letters would never match.
     */
    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
