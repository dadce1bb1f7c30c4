/*
 * Fills an object's SPEntry fields by reflection from the SharedPreferences file named in its
 * class's SPFile annotation. It walks the class and its superclasses and reads each annotated
 * field under its key. The annotation's default for that type applies, and the result is written
 * into the field.
 */
package com.valleto.annotation.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class SPInitializtionTool {

    private SPInitializtionTool() {

    }

    public static void init(Context context, Object object) {
        Class objectClass = object.getClass();

        // Objects whose runtime class lacks SPFile are left unchanged, because the annotation is
        // not looked up on superclasses.
        if (!objectClass.isAnnotationPresent(SPFile.class)) {
            return;
        }
        SPFile spFile = (SPFile) objectClass.getAnnotation(SPFile.class);
        String fileName = spFile.fileName();

        if(fileName == null) {
            return;
        }

       // The loop stops at the class whose simple name is Object, so inherited annotated fields
       // are loaded too.
       for(Class<?> clazz = object.getClass() ; !clazz.getSimpleName().equals("Object");clazz = clazz.getSuperclass()){
            Field[] fields = clazz.getDeclaredFields();
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            for (Field f : fields) {
                SPEntry spEntry = f.getAnnotation(SPEntry.class);
                if (spEntry != null) {
                    String spname;
                    if (spEntry.key() != null && !spEntry.key().equals("")) {
                        spname = spEntry.key();
                    } else {
                        spname = f.getName();
                    }
                    try {
                        f.setAccessible(true);
                        // Only String and primitive boolean, int, float and long match; any other
                        // type, such as Integer, gets no value.
                        String fieldType = f.getType().getName();
                        if (fieldType.equals("java.lang.String")) {
                            f.set(object, sp.getString(spname, spEntry.defaultString()));
                        } else if (fieldType.equals("boolean")) {
                            f.set(object, sp.getBoolean(spname, spEntry.defaultBoolean()));
                        } else if (fieldType.equals("int")) {
                            f.set(object, sp.getInt(spname, spEntry.defaultInt()));
                        } else if (fieldType.equals("float")) {
                            f.set(object, sp.getFloat(spname, spEntry.defaultFloat()));
                        } else if (fieldType.equals("long")) {
                            f.set(object, sp.getLong(spname, spEntry.defaultLong()));
                        }
                    } catch (IllegalAccessException e) {
                        // A field that cannot be set is reported and skipped; later fields still
                        // load.
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
