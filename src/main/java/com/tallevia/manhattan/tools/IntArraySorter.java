/*
 * Sorts an int array ascending in place by comparing each slot with every later one and swapping
 * when out of order, which takes O(n²) comparisons.
 */
package com.tallevia.manhattan.tools;

/**
 * 简单的交换排序（升序），直接修改并返回传入的数组
 */
public class IntArraySorter {
    public static int[] sort(int[] array) {
        for (int i = 0; i < array.length; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[i] > array[j]) {
                    int temp = array[i];
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
        return array;
    }
}
