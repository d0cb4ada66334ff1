/*
 * Runs each call listed in the "calls" system property against a MainActivity set up under
 * Robolectric, playing the Dart side through Dart.call. For each call it prints the answer or the
 * exception, then the activities and services the call started, then the calls the app sent back
 * to Dart. JSON arguments are first turned into Maps and Lists by toJava, so the handlers get
 * plain Java values.
 */
package com.talronia.yup_for_it;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start: sets MainActivity up on Robolectric and plays Dart for each call in
 * -Dcalls='CHANNEL METHOD {json args}; ...', printing the answer, what the call started and what went to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty or missing property gives one empty part, which the length check skips; the
        // limit of 3 keeps spaces inside the JSON, so "call setPip {"on": true}" splits into call,
        // setPip and the whole JSON text.
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            // Marks how many Dart calls came before this one, so the loop below prints only the
            // ones this call added.
            int sent = activity.sentToDart.size();
            // A bad JSON text throws here, outside the try, and ends the whole run rather than
            // just this call.
            Object arguments = parts.length > 2 ? toJava(new JSONObject(parts[2])) : null;
            try {
                System.out.println(parts[0] + " " + parts[1] + " -> " + Dart.call(activity, parts[0], parts[1], arguments));
            } catch (Exception e) {
                System.out.println(parts[0] + " " + parts[1] + " threw " + e);
            }
            // getNextStartedActivity takes each intent off Robolectric's queue, so the next call
            // prints only what it started.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started activity: " + started.getAction() + " " + started.toUri(0));
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
                System.out.println("  started service: " + started.toUri(0));
            }
            for (Object[] call : activity.sentToDart.subList(sent, activity.sentToDart.size())) {
                System.out.println("  to Dart: " + call[0] + " " + call[1] + " " + call[2]);
            }
        }
    }

    /**
     * Converts recursively, and JSONObject.NULL becomes null; other values pass through unchanged,
     * so {"on":true,"ids":[1,2]} becomes a Map with on=true and ids=[1,2].
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
