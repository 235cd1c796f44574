/*
 * Static wrapper over one private SharedPreferences file for reading and writing strings,
 * booleans, ints and Gson-serialized objects. init must run first, because every other method uses
 * the shared field it sets. Writes use commit, so each value is saved before the method returns,
 * and objects are stored as JSON strings under their key.
 */
package com.dranedex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalor.flexiblebrain.MyApp;
import com.google.gson.Gson;

public class UserPreferencesUtils
{
    /**
     * Members
     */

    public static final String PREFERENCE_FILE_NAME = "MAIN_FILE";

    /**
     * Null until init is called; any read or write before that throws NullPointerException.
     */
    public static SharedPreferences mSharedPreferences;

    public static void init()
    {
        mSharedPreferences = MyApp.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key, String defaultValue)
    {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public static void writeString(String key, String value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean readBoolean(String key, boolean defaultValue)
    {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static void writeBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int readInteger(String key, int defaultValue)
    {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static void writeInteger(String key, int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The object argument serves as both the default and the type template: a missing or empty
     * entry returns it unchanged, otherwise the JSON is parsed into object's runtime class, so
     * object must not be null when a value is stored.
     */
    public static <MyObject> MyObject readObject(String key, MyObject object)
    {
        Gson gson = new Gson();

        String defaultValue = "";
        String json = mSharedPreferences.getString(key, defaultValue);
        if (json != null && json.length() != 0)
        {
            Object myObject = gson.fromJson(json, object.getClass());
            // The parsed value replaces the default only when its class is assignable from the
            // template's class.
            if(myObject.getClass().isAssignableFrom(object.getClass()))
                object = (MyObject) myObject;
        }
        return object;
    }

    public static <MyObject> void writeObject(String key, MyObject object)
    {
        Gson gson = new Gson();
        String json = gson.toJson(object);

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, json);
        editor.commit();
    }
}
