/*
 * Reads and writes the jokes database blages.db through SQLiteAssetHelper; the nokat table holds
 * the jokes and the fav table holds copies of favorite ones. Each method opens the database, runs
 * one query or statement and closes it before returning, and the fragments create a new instance
 * wherever they need one. Rows are read by column index, with id at 0, joke at 1 and category at
 * 2, so both tables need that column order.
 */
package com.bralelor.blaguesethumour;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "blages.db";
    private static final int DATABASE_VERSION = 1;
    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public List<Data> getAllData() {

        List<Data> data = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from nokat",null);

        // Null is returned only when no cursor comes back; a table with no rows yields an empty
        // list.
        if (c != null) {

                if (c.moveToFirst()) {
                    do {

                        int id = c.getInt(0);
                        String joke = c.getString(1);
                        String cat = c.getString(2);

                        Data d = new Data(id, joke, cat);

                        data.add(d);


                    } while (c.moveToNext());


                }


                c.close();

                db.close();


        } else {

            data = null;
        }
        return data;
    }

    public List<Data> getAllData(String category) {

        List<Data> data = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // The category is bound as a parameter and compared with the cat column by equality.
        Cursor c = db.rawQuery("select * from nokat Where cat = ?",new String[]{category});

        if (c != null) {


                if (c.moveToFirst()) {
                    do {

                        int id = c.getInt(0);
                        String joke = c.getString(1);
                        String cat = c.getString(2);

                        Data d = new Data(id, joke, cat);

                        data.add(d);

                    } while (c.moveToNext());


                }

                c.close();
                db.close();



        } else {

            data = null;
        }


        return data;
    }

    public List<Data> getAllFav() {

        List<Data> data = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from fav",null);

        if (c != null) {

                if (c.moveToFirst()) {
                    do {

                        int id = c.getInt(0);
                        String joke = c.getString(1);
                        String cat = c.getString(2);

                        Data d = new Data(id, joke, cat);

                        data.add(d);


                    } while (c.moveToNext());


                }

                c.close();

                db.close();

        } else {

            data = null;
        }

        return data;
    }

    /**
     * Returns each distinct category in the order it first appears; rows with categories A, B, A
     * give [A, B].
     */
    public List<String> getCats(){

        List<String> data =new ArrayList<>();

        SQLiteDatabase db =getReadableDatabase();
        Cursor c=db.rawQuery("select * from nokat",null);

        if (c!=null){


                if (c.moveToFirst()){
                    do {
                        String cat=c.getString(2);

                        // contains scans the list, so each row costs one pass over the categories
                        // found so far.
                        if (!data.contains(cat)) {
                            data.add(cat);
                        }
                    }while (c.moveToNext());

                }

                c.close();


                db.close();




        }else {
            data=null;
        }

      return data;
    }

    /**
     * Inserts a new row without checking for an existing one with the same id; both fragments call
     * isFave before deciding to add.
     */
    public void addFav(Data d){
        SQLiteDatabase db =getWritableDatabase();
        int id=d.getId();
        String joke=d.getJoke();
        String cat=d.getCat();

        ContentValues insertValues=new ContentValues();
        insertValues.put("id",id);
        insertValues.put("joke",joke);
        insertValues.put("cat",cat);
        db.insert("fav",null,insertValues);

        db.close();


    }
    public void deleteFav(Data d){
        SQLiteDatabase db=getWritableDatabase();
        // Removes every fav row whose id matches, so duplicate rows are removed together.
        db.execSQL("DELETE FROM fav WHERE id =\""+d.getId()+"\";");
        db.close();
    }
    public boolean isFave(Data d) {
        //Open the database
        boolean isFav=false;
        SQLiteDatabase database = getReadableDatabase();
        // True when at least one fav row has this id; only the first row is needed to decide.
        Cursor cursor =database.rawQuery("SELECT * FROM fav WHERE id =\"" + d.getId() + "\"",null);
        if(cursor!=null){
            if (cursor.moveToFirst()){
                isFav=true;
            }
            cursor.close();
        }
        database.close();

        return isFav;
    }


}
