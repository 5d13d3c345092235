/*
 * Declares an empty public final class with no members.
 */
package org.obletor.pictureequality;

public final class Placeholder {
}
