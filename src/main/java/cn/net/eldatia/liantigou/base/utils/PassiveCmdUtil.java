/*
 * Records, for each command id, the second at which it was added or last refreshed, as an array at
 * snapshotPath + "." + Key that is written back whole after each change. add, getTime, updataTime
 * and remove first call check() so the array exists, then scan it by id and stop at the first
 * match. checkPassivecmd drops array entries whose id no longer appears among the public entries
 * under o.liantigou.construction_primary, then deletes private entries marked destroy "reboot".
 * removePrivateInPdu deletes private entries chosen by cat, subcat or id.
 */
package cn.net.eldatia.liantigou.base.utils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that keeps a list of {id, time} entries under snapshotPath + "." + Key. Every write
 * passes a new object holding only Key.
 */
public class PassiveCmdUtil {

    public static String TAG = "PassiveCmdUtil";
    /**
     * Declared volatile so that a thread seeing a non-null cmdUtil in the unlocked first test also
     * sees a fully built instance.
     */
    private static volatile PassiveCmdUtil cmdUtil;
    private PassiveCmdUtil() {
        // Seeds snapshotPath before any method reads snapshotPath + "." + Key.
        check();
    }

    // 对外获取实例的方法
    public static PassiveCmdUtil getInstance() {
        if (cmdUtil == null) {
            synchronized (PassiveCmdUtil.class) {
                // The second test inside the lock stops two threads that both passed the first
                // test from each building an instance.
                if (cmdUtil == null) {
                    cmdUtil = new PassiveCmdUtil();
                }
            }
        }
        return cmdUtil;
    }



    /**
     * check() seeds the literal "public", so reads at snapshotPath + "." + Key find that array
     * only while Key keeps this value.
     */
    private String Key="public";
    private String snapshotPath="l.liantigou.construction_primary.PassiveCmd";

    public void add(String command){
        check();

        JSONArray jsonArray=Pdu.dp.getJsonArray(snapshotPath+"."+Key);

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("id",command);
        // Stored in whole seconds: 12345 ms becomes 12.
        jsonObject.put("time",System.currentTimeMillis()/1000);
        // Existing ids are not searched, so adding a command twice leaves two entries, and
        // getTime, updataTime and remove then act only on the first.
        jsonArray.add(jsonObject);

        Map<String,Object> map=new HashMap<>();
        map.put(Key,jsonArray);
        Pdu.dp.set(snapshotPath,new JSONObject(map));

    }

    public Long getTime(String id){
        check();

        JSONArray jsonArray=Pdu.dp.getJsonArray(snapshotPath+"."+Key);
        // Stays 0 when no entry matches, so a missing id cannot be told apart from a stored time
        // of 0.
        Long result=0L;
        for (int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            if(jsonObject.getString("id").equals(id)){
                result=jsonObject.getLongValue("time");
                break;
            }
        }
        return result;
    }

    /**
     * 获取工程类型的临时暂避快照
     */
    private JSONArray getPublicArray() {
        return Pdu.dp.getJsonArray(snapshotPath+"."+Key);
    }

    /**
     * 更新指定指令在临时暂避快照中的时间
     */
    public void updataTime(String id) {
        check();

        JSONArray jsonArray=Pdu.dp.getJsonArray(snapshotPath+"."+Key);

        for (int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            if(jsonObject.getString("id").equals(id)){
                jsonObject.put("time",System.currentTimeMillis()/1000);
                Map<String,Object> map=new HashMap<>();
                map.put(Key,jsonArray);
                // Written only when the id is found; an unknown id leaves the stored array
                // untouched.
                Pdu.dp.set(snapshotPath,new JSONObject(map));
                break;
            }
        }
    }


    /**
     * 将指令从临时暂避快照移除
     */
    public void remove(String id) {
        check();

        JSONArray jsonArray=Pdu.dp.getJsonArray(snapshotPath+"."+Key);
        for (int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            if(jsonObject.getString("id").equals(id)){
                // Breaking right after the removal avoids the index shift that would follow if the
                // loop went on.
                jsonArray.remove(i);
                Map<String,Object> map=new HashMap<>();
                map.put(Key,jsonArray);
                Pdu.dp.set(snapshotPath,new JSONObject(map));
                break;
            }
        }




    }

    /**
     * 移除工程Pdu中所有相关的Private
     */
    public void removePrivateInPdu(String sign, String cat, String subcat,JSONArray array, String val_id) {
        // sign picks the compared field: "cat" compares cat, "subcat" compares subcat, and any
        // other value compares id with val_id. For example, sign "x" with val_id "7" collects only
        // entries whose id is "7".
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject_pa = array.getJSONObject(i);
            if (sign.equals("cat")) {
                if (jsonObject_pa.getString("cat").equals(cat)) {
                    list.add(jsonObject_pa.getString("id"));
                }
            } else if (sign.equals("subcat")) {
                if (jsonObject_pa.getString("subcat").equals(subcat)) {
                    list.add(jsonObject_pa.getString("id"));
                }
            } else {
                if (jsonObject_pa.getString("id").equals(val_id)) {
                    list.add(jsonObject_pa.getString("id"));
                }
            }
        }
        JSONObject jsonObject = Pdu.dp.getJsonObject("o");
        for (int i = 0; i < list.size(); i++) {
            // Each collected id names a child under liantigou.construction_primary.private in the
            // object read from "o", and the result of removeNode is written back to "o".
            JSONObject object = Pdu.dp.removeNode(jsonObject, "liantigou.construction_primary.private." + list.get(i));
            Pdu.dp.set("o",object);
        }
    }

    /**
     * 检测工程类Pdu数据保留异常情况
     */
    public void checkPassivecmd() {

        JSONArray jsonArray = getPublicArray();//取出所有快照
        List<String> list = new ArrayList<String>();//自定义保存容器

        String str_public_array = Pdu.dp.get("o.liantigou.construction_primary.public");//获取所有工程数组
        String str_private_array = Pdu.dp.get("o.liantigou.construction_primary.private");//获取所有私有数据
        JSONObject jsonObject_array_pub = JsonUtil.toJSONObject(str_public_array);//转后获取所有工程数组


        // A null parse result leaves list empty, so the loop below then removes every entry from
        // the array.
        if(null!=jsonObject_array_pub) {
            for (String key : jsonObject_array_pub.keySet()) {
                JSONObject jsonObject_arr_con = jsonObject_array_pub.getJSONObject(key);
                list.add(jsonObject_arr_con.getString("id"));
            }
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if(!list.contains(jsonObject.getString("id"))){
                remove(jsonObject.getString("id"));//移除指定暂避快照
            }
        }

        // The list is reused for the second pass, which collects private ids whose destroy field
        // equals "reboot".
        list.clear();//清除自定义容器

        JSONObject jsonObject_array_pri = JsonUtil.toJSONObject(str_private_array);//转后获取私有数据
        if (null!=jsonObject_array_pri) {
            for (String key : jsonObject_array_pri.keySet()) {
                JSONObject jsonObject_arr_con = jsonObject_array_pri.getJSONObject(key);
                if (jsonObject_arr_con.getString("destroy").equals("reboot")) {
                    list.add(jsonObject_arr_con.getString("id"));
                }
            }
        }
        JSONObject jsonObject = Pdu.dp.getJsonObject("o");
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = Pdu.dp.removeNode(jsonObject, "liantigou.construction_primary.private." + list.get(i));
            Pdu.dp.set("o",object);
        }

    }

    /**
     * Only an empty result triggers the seed, so an existing value at snapshotPath is never
     * overwritten here.
     */
    public void check(){

        // Writes an empty "public" array when get(snapshotPath) returns an empty string.
        if(Pdu.dp.get(snapshotPath).equals("")){
            Map<String,Object> map=new HashMap<>();
            map.put("public",new JSONArray());
            Pdu.dp.set(snapshotPath,new JSONObject(map));
        }

    }



}
