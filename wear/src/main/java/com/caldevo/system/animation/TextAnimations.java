/*
 * Holds no fields or methods; the class is empty and final.
 */
package com.caldevo.system.animation;

public final class TextAnimations {

}
