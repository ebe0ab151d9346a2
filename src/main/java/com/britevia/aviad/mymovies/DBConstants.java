/*
 * Names the database file, the movies table and its columns, used as keys by the storage code and
 * both list adapters.
 */
package com.britevia.aviad.mymovies;

public class DBConstants {

    public static String databaseName = "movies.db";
    public static String tableName = "movies";
    public static String movieName = "name";
    public static String movieSummary = "summary";
    public static String pictureWeb = "pictureWeb";
    public static String picture = "picture";

}
