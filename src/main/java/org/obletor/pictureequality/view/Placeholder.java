/*
 * Empty package-private class declaring no fields or methods.
 */
package org.obletor.pictureequality.view;

class Placeholder {

}
