/*
 * Turns one CSV row, given as column strings plus a caller context and Resources, into a T;
 * CsvLoader calls it once per data row.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public interface CsvRowFactory<T> {

    public T createFromCSVArray(String[] dataArray, Object context, Resources resources) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
