/*
 * Holds one gallery's ID, name, folder name and tag as public strings.
 */
package com.caldero.kalalidham;

public class clsGallery {

    public String AutoID;
    public String GalleryName;
    public String GalleryFolderName;
    public String GalleryTag1;
}
