/*
 * Fills an object's fields from a SharedPreferences file, using each field's name as the key and
 * skipping names listed in typeSet. It walks from the runtime class up through each superclass
 * until one simply named Object. String, boolean and int fields get the stored value or the
 * defaults "", true and 0; double fields are filled through getInt; fields of other types stay
 * untouched.
 */
package com.valleto.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Set;

/***
 * shared preference Config Auto Init
 */
@Deprecated
public class SPCAI {
	public static void initialization(Context context, Object info, String fileName, Set<String> typeSet) {
		Class<?> objClazz = info.getClass();
		while (!objClazz.getSimpleName().equals("Object")) {
			Field[] fields = objClazz.getDeclaredFields();
			SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

			for (Field field : fields) {
				if (typeSet.contains(field.getName()))
					continue;
				else {
					try {
						field.setAccessible(true);
						String fieldType;
						fieldType = field.getType().getSimpleName();

						if (fieldType.equals("String")) {
							field.set(info, pref.getString(field.getName(), ""));
							field.setAccessible(true);
						} else if (fieldType.equals("boolean")) {
							field.set(info, pref.getBoolean(field.getName(), true));
						} else if (fieldType.equals("int")) {
							field.set(info, pref.getInt(field.getName(), 0));
						} else if (fieldType.equals("double")) {
							field.set(info, pref.getInt(field.getName(), 0));
						}

					} catch (IllegalAccessException e) {
						// An inaccessible field is logged and skipped, and the loop goes on with
						// the next field.
						e.printStackTrace();
					}
				}
			}
			objClazz = objClazz.getSuperclass();
		}
	}
}
