/*
 * Holds one decoded record from the classifier resource: the int key and its category byte.
 */
package unnamed;

class ClassifyEntry {
    public int packageHash;

    public byte category;
}
