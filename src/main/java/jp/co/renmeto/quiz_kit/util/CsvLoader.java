package jp.co.renmeto.quiz_kit.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

/**
 * CSV ファイルを読み込みます.
 */
public class CsvLoader {

    /**
     * CSVファイルを読み込みます.
     *
     * @param context     CSV の各行のためのパラメータを渡すための任意のオブジェクト。
     * @param resources   リソースオブジェクト
     * @param id          raw エリアにあるcsvファイルのリソースIDを設定します、
     * @param rowParamter 読み込んだcsvの1行をパースして変換してくれるオブジェクトを設定します。
     * @param <T>         csvデータから変換したデータオブジェクト
     * @return 読み込んだcsvデータから変換したデータオブジェクトのリストを返します。
     * @throws IOException             csvファイルを読み込むときに発生する場合があります。
     * @throws ClassNotFoundException  行の変換中に発生する場合があります。
     * @throws IllegalAccessException  行の変換中に発生する場合があります。
     * @throws InstantiationException  行の変換中に発生する場合があります。
     * @throws NoSuchMethodException   行の変換中に発生する場合があります。
     * @throws InvocationTargetException 行の変換中に発生する場合があります。
     */
    public static <T> List<T> loadCsvList(Object context, Resources resources, int id, CsvRowFactory<T> rowParamter) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // The raw resource is decoded as UTF-8 whatever the platform default charset is.
        InputStream csvStream = resources.openRawResource(id);
        InputStreamReader csvStreamReader = new InputStreamReader(csvStream, "UTF-8");
        // Comma separator, double-quote quoting, and zero lines skipped by the reader itself; the
        // header is skipped by hand on the next line.
        try (CSVReader reader = new CSVReader(csvStreamReader, ',', '"', 0)) {
            // 先頭のヘッダ行を読み飛ばす
            reader.readNext();
            // A file with only a header, or an empty file, yields an empty list rather than null.
            List<T> result = new ArrayList<T>();
            String[] data;
            while ((data = reader.readNext()) != null) {
                T instance = rowParamter.createFromCSVArray(data, context, resources);
                result.add(instance);
            }
            return result;
        }
    }
}
