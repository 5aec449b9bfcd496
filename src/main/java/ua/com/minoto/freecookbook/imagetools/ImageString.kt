/*
 * Callback that receives the file path of a newly saved image.
 */
package ua.com.minoto.freecookbook.imagetools

interface ImageString {
    fun onSavedImage(theimagestring: String)
}
