/*
 * Callback contract for objects that can be told to release memory they hold.
 */
package com.talnobex.krypton.interfaces;

public interface ClearMemoryObject {
    void clearMemory();
}
