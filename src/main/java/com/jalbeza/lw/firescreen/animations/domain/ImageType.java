/*
 * Lists two image formats, matching the .jpg and .png frame files named in AnimationData.
 */
package com.jalbeza.lw.firescreen.animations.domain;

public enum ImageType {
    JPG, PNG
}
