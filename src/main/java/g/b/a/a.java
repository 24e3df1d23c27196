/*
 * Declares an empty class with no fields or methods.
 */
package g.b.a;

public class a {
}
