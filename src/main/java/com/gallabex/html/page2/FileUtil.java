/*
 * Reads a whole file into memory from a path, either as a String or as a byte array. Both methods
 * first check that the file exists, throwing FileNotFoundException with the path if it does not.
 * They then copy the stream in chunks into a ByteArrayOutputStream presized to the file length.
 */
package com.gallabex.html.page2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {

  public static String readFileAsString(String path) throws IOException {
    File file = new File(path);
    if (!file.exists()) {
      throw new FileNotFoundException(path);
    }
    // 1024*1024*1024 is 1,073,741,824 bytes, so any file over 1 GiB is refused before its length
    // is cast to int below.
    if(file.length()>1024*1024*1024){
      throw new IOException("File is too large");
    }
    ByteArrayOutputStream bo = new ByteArrayOutputStream((int) file.length());
    try (FileInputStream inputStream = new FileInputStream(path)) {
    byte[] b = new byte[10240];
    int len = 0;
    // The loop ends when read returns -1 at end of file.
    while ((len = inputStream.read(b)) > 0){
      bo.write(b, 0, len);
    }
    }
    // decode once so multi-byte characters split across reads stay intact
    return new String(bo.toByteArray());
  }

  public static byte[] readFileByBytes(String path) throws IOException {
    File file = new File(path);
    if (!file.exists()) {
      throw new FileNotFoundException(path);
    }
    ByteArrayOutputStream bo = new ByteArrayOutputStream((int) file.length());
    BufferedInputStream in = null;
    try {
      in = new BufferedInputStream(new FileInputStream(file));
      int size = 0;
      byte[] temp = new byte[1024];
      while (-1 != (size = in.read(temp, 0, temp.length))) {
        bo.write(temp, 0, size);
      }
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      bo.close();
    }
    return bo.toByteArray();
  }
}
