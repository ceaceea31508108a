/*
 * Adds nothing to FileProvider; all content-URI sharing behaviour is inherited.
 */
package com.obrevio.android.onemore.FileProvider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
