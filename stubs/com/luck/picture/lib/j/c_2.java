// Stand-in for PictureSelector (not served): the selector's look. The stand-in's screen has one
// look, so the style carries no settings.
package com.luck.picture.lib.j;

public class c_2 {
}
