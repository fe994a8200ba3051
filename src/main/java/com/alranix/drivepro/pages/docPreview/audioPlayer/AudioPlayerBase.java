/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer;

public abstract class AudioPlayerBase {
}
