/*
 * Deletes a single file or a whole directory tree, walking directories with an explicit stack
 * instead of recursion.
 */
package com.welnetra.base.device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class FileUtils {
  public static boolean deleteRecursively(String filePath) {
    List<File> fileList = new ArrayList<>();
    File file = new File(filePath);
    if (file.exists()) {
      if (file.isDirectory()) {
        Stack<File> stack = new Stack<>();
        stack.add(file);
        while (!stack.isEmpty()) {
          File current = stack.pop();
          // Each entry is inserted at the front, so a directory always ends up after everything
          // found inside it. For d holding f and sub/g, the list becomes [g, sub, f, d], and each
          // directory is emptied before its own delete.
          fileList.add(0, current);
          // listFiles returns null for an unreadable directory, and its children are then skipped.
          File[] files = current.listFiles();
          if (files != null) {
            for (File f : files) {
              if (f.isDirectory()) {
                stack.push(f);
              }
              else {
                fileList.add(0, f);
              }
            }
          }
        }
      }
      else if (file.isFile()) {
        fileList.add(file);
      }
    }
    boolean result = true;
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, len = fileList.size(); i < len; i++) {
      // &= keeps going after a failed delete, so every entry is attempted and the result is true
      // only if all succeed; a missing path gives an empty list and true.
      result &= fileList.get(i).delete();
    }
    return result;
  }
}
