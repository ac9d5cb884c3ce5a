/*
 * Turns each entry of the response's "body" object into a Department with Gson and stores it in an
 * array by its numeric key; getDepartments returns null until decode has allocated the array.
 */
package com.renronex.imrich.info.company;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONObject;

public class CompanyDepartmentListInfo {
    private Department[] _departments;

    public void decode(String jsonString) {
        try {
            Gson gson = new Gson();
            JSONObject jsObj = new JSONObject(jsonString).getJSONObject("body");
            // Length equals the key count, so keys must be exactly 1..n: with keys "1" and "3" the
            // length is 2 and "3" maps to index 2, throwing ArrayIndexOutOfBoundsException; a
            // non-numeric key throws NumberFormatException.
            _departments = new Department[jsObj.length()];

            Department value;
            String key;
            Iterator<?> iterator = jsObj.keys();
            while (iterator.hasNext()) {

                key = (String) iterator.next();
                value = gson.fromJson(jsObj.getString(key), Department.class);

                // keys are 1-based department numbers
                _departments[Integer.valueOf(key) - 1] = value;
            }
        } catch (Exception e) {
            // Errors are only printed; slots filled before a failure stay set, later ones stay
            // null, and a failure before allocation leaves the previous array in place.
            e.printStackTrace();
        }
    }

    public Department[] getDepartments() {
        return _departments;
    }

    public class Department {
        public String DepartmentId;
        public String DepartmentType;
        public String DepartmentLogo;
        public int DepartmentNumber;
        public int NextLevelAdd;
        public String DepartmentLevel;
    }
}
