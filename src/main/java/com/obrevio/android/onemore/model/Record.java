/*
 * Declares an empty model type with no fields or methods of its own.
 */
package com.obrevio.android.onemore.model;

public class Record {
}
