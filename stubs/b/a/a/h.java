/*
 * Stand-in for a library base class that the app names by its obfuscated name: it answers whether
 * the back key is consumed.
 */
package b.a.a;

public abstract class h {
    public abstract boolean h();
}
