package com.vamocstudio.primary;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Image loading and the record store, shared by the game objects.
 */
public final class Utils 
{
    private Utils() 
    {
    }

    /**
     * Loads the PNG resource at path and scales it to exactly width x height, picking the nearest
     * source pixel and keeping its alpha. Throws when the resource is missing.
     */
    public static Image loadScaledImage(String path, int width, int height) throws IOException 
    {
        Image source = Image.createImage(path);
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) 
        {
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) 
            {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * The string stored in the record store of that name, or "" when there is none.
     */
    public static String loadRecord(String name) 
    {
        try 
        {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try 
            {
                if (store.getNumRecords() > 0) 
                {
                    return new String(store.getRecord(1));
                }
            } finally 
            {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) 
        {
        }
        return "";
    }

    /**
     * Stores value in the record store of that name, in place of the last one.
     */
    public static void saveRecord(String name, String value) 
    {
        byte[] data = value.getBytes();
        try 
        {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try 
            {
                if (store.getNumRecords() > 0) 
                {
                    store.setRecord(1, data, 0, data.length);
                } else 
                {
                    store.addRecord(data, 0, data.length);
                }
            } finally 
            {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) 
        {
            e.printStackTrace();
        }
    }
}
