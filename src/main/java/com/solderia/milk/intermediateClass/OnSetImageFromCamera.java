/*
 * A callback that hands a camera image to the implementer as a File.
 */
package com.solderia.milk.intermediateClass;

import java.io.File;

public interface OnSetImageFromCamera {
    void setImageFromCamera(File file);
}
