/*
 * Local SQLite store for score items, user permissions and company/station lists, held by one
 * process-wide instance over a single writable database. Each data set is written by a save method
 * and read back by a matching load method. The load method rebuilds the parent beans, then queries
 * child rows per parent by cid, so a child is attached only when its stored cid equals the
 * parent's id. The emptiness checks and clearTableContent let callers decide when to refill or
 * wipe a table.
 */
package com.galvara.sgj18.module_IECM.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvara.sgj18.fish.bean.LocationBean;
import com.galvara.sgj18.fish.bean.UserBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.ImproveBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.List;

public class MyDB {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MyDB mydb;
    private SQLiteDatabase db;

    public static final String DB_NAME = "iecm.db";
    /**
     * Passed to MyOpenHelper. SQLiteOpenHelper runs its upgrade callback when this is higher than
     * the version stored in the file.
     */
    public static final int VERSION = 11;

    private MyDB(Context context){
        MyOpenHelper dbHelper = new MyOpenHelper(context, DB_NAME, null, VERSION);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first caller's
     * context is used to open the database; later contexts are ignored.
     */
    public synchronized static MyDB getInstance(Context context){
        if (mydb == null){
            mydb = new MyDB(context);
        }
        return mydb;
    }
    // --------------------------     评分     ----------------------------
    /**
     * 保存评分信息到数据库
     * @param list  评分信息，
     */
    public void addImproveInfo(String companyId, String totalScore, List<ImproveBean> list,String date) {
        // isIUserCompanyId returns true when the company has no rows, so existing rows for this
        // company are deleted before the new ones go in. The delete runs before the transaction
        // begins, so it stays in effect even if the inserts are rolled back.
        if(!isIUserCompanyId(companyId)){
            db.delete("improve","companyId = ?",new String[]{companyId});
        }
        // All inserts share one transaction. An exception is printed and swallowed, and
        // endTransaction without setTransactionSuccessful rolls back every insert of this call.
        try {
            db.beginTransaction();
            for (ImproveBean improve : list) {
                ContentValues values = new ContentValues();
                // The current IECM user code is stored on each row but is not read back by
                // getImproveByCompanyId.
                values.put("userName", MyTools.getIECMUserCode());
                values.put("companyId", companyId);
                values.put("IName",improve.getName());
                values.put("type",improve.getType());
                values.put("itemCode",improve.getItemCode());
                // totalScore and date are the same for every row written by this call.
                values.put("totalScore",totalScore);
                values.put("message",improve.getMessage());
                values.put("dev_id",improve.getDev_id());
                values.put("flag",improve.getFlag());
                values.put("date",date);
                values.put("tag",improve.getTag());
                db.insert("improve", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 读取数据库中的评分信息
     * @param companyId，则以此为条件查询
     * @return 评分信息
     */
    public List<ImproveBean> getImproveByCompanyId(String companyId) {
        List<ImproveBean> list = new ArrayList<>();
        // A company with no rows gives an empty list.
        Cursor cursor = db.query("improve", null, "companyId = ?", new String[]{companyId}, null, null, null);
        while (cursor.moveToNext()) {
            ImproveBean bean = new ImproveBean();
            String IName = cursor.getString(cursor.getColumnIndex("IName"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String itemCode = cursor.getString(cursor.getColumnIndex("itemCode"));
            String totalScore = cursor.getString(cursor.getColumnIndex("totalScore"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            String dev_id = cursor.getString(cursor.getColumnIndex("dev_id"));
            String flag = cursor.getString(cursor.getColumnIndex("flag"));
            String tag = cursor.getString(cursor.getColumnIndex("tag"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            bean.setName(IName);
            bean.setType(type);
            bean.setItemCode(itemCode);
            // The stored totalScore goes into the bean's deduct score field.
            bean.setDeductScore(totalScore);
            bean.setMessage(message);
            bean.setDev_id(dev_id);
            bean.setFlag(flag);
            bean.setTag(tag);
            bean.setDate(date);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns true when the improve table holds no rows for this company, and false when it holds
     * at least one.
     */
    public boolean isIUserCompanyId(String companyId) {
        Cursor cursor = db.query("improve", new String[]{"type"}, "companyId = ?", new String[]{companyId}, null, null, null);
        int num = cursor.getCount();
        cursor.close();
        return num == 0;
    }

    // ------------------------------  权限表   ------------------------------
    /**
     * 存用户信息到本地数据库
     * @param list
     */
    public void addUserInfo(List<UserBean> list){
        // Each user and its location rows are inserted in one transaction, and any failure is
        // printed and rolls everything back. Nothing is deleted first, so rows are added to
        // whatever the tables already hold.
        try {
            db.beginTransaction();
            for (UserBean user: list){
                ContentValues values1 = new ContentValues();
                values1.put("cid", user.getcId());
                values1.put("name", user.getcName());
                db.insert("user", null, values1);
                List<LocationBean> list2 = user.getLocation();
                for (LocationBean l: list2){
                    ContentValues values2 = new ContentValues();
                    values2.put("name", l.getName());
                    // The location's own company id is stored as cid. getUserInfo finds locations
                    // by the user's cid, so the two must match for a location to be read back.
                    values2.put("cid", l.getCompanyid());
                    values2.put("resource_type_id", l.getResource_type_id());
                    values2.put("resourceid", l.getResourceid());
                    db.insert("loca", null, values2);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 从数据库读取用户信息
     * @return list 用户信息
     */
    public List<UserBean> getUserInfo(){
        List<UserBean> userLlist = new ArrayList<>();
        Cursor cursor = db.query("user", new String[]{"name", "cid"}, null, null, null, null, null);
        while (cursor.moveToNext()){
            UserBean user = new UserBean();
            String cid = cursor.getString(cursor.getColumnIndex("cid"));
            String cname = cursor.getString(cursor.getColumnIndex("name"));
            user.setcId(cid);
            user.setcName(cname);
            userLlist.add(user);
        }
        cursor.close();
        // All users are read first and their cursor closed, then one query per user loads its
        // locations.
        for (UserBean user: userLlist){
            List<LocationBean> locationList = new ArrayList<>();
            Cursor c = db.query("loca", new String[]{"name","resourceid","resource_type_id"}, "cid = ?", new String[]{user.getcId()+""}, null, null, null);
            while (c.moveToNext()){
                LocationBean location = new LocationBean();
                String locaName = c.getString(c.getColumnIndex("name"));
                String resourceId = c.getString(c.getColumnIndex("resource_type_id"));
                String srcId = c.getString(c.getColumnIndex("resourceid"));
                location.setName(locaName);
                location.setResource_type_id(resourceId);
                location.setResourceid(srcId);
                // The location's company id is taken from the owning user, not read from the row.
                location.setCompanyid(user.getcId());
                locationList.add(location);
            }
            c.close();
            user.setLocation(locationList);
        }
        return userLlist;
    }

    /**
     * 是否为空
     * @return true表示为空
     */
    public boolean isUserEmpty(){
        // Only the row count matters, but the user table must have an id column for this query to
        // run.
        String sql = "select id from user";
        Cursor cursor = db.rawQuery(sql, null);
        int num = cursor.getCount();
        cursor.close();
        return num==0;
    }



    // ----------------------------   站点表    ------------------------------

    // -------------------------- 存储和读取电站数据
    public void save(List<CompanyStationsInfoBean> s){
        try {
            db.beginTransaction();
            // Company and station rows are written in one transaction, so a failure leaves neither
            // table changed by this call.
            for(CompanyStationsInfoBean c : s) {
                ContentValues values1 = new ContentValues();
                values1.put("id", c.getCID());
                values1.put("name", c.getCName());
                db.insert("company", null, values1);
                List<StationInfoBean> list = c.getStations();
                for(StationInfoBean b: list) {
                    ContentValues values2 = new ContentValues();
                    values2.put("id", b.getID());
                    values2.put("name", b.getName());
                    values2.put("cid", b.getCID());
                    values2.put("cname", b.getCName());
                    values2.put("resource_type_id", b.getResource_type_id());
                    db.insert("station", null, values2);
                }
            }
            db.setTransactionSuccessful();
            Utils.print("成功啦");
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same shape as save, but writes to companypv and stationpv with no transaction. Each insert
     * commits on its own, and a failed insert returns -1 while the loop continues. An exception
     * thrown in the loop, such as from a null station list, stops it partway with earlier rows
     * kept.
     */
    public void savePv(List<CompanyStationsInfoBean> s){
        for(CompanyStationsInfoBean c : s) {
            ContentValues values3 = new ContentValues();
            values3.put("id", c.getCID());
            values3.put("name", c.getCName());
            db.insert("companypv", null, values3);
            List<StationInfoBean> stations = c.getStations();

            for(StationInfoBean b: stations) {
                ContentValues values4 = new ContentValues();

                values4.put("id", b.getID());
                values4.put("name", b.getName());
                values4.put("cid", b.getCID());
                values4.put("cname", b.getCName());
                values4.put("resource_type_id", b.getResource_type_id());

                db.insert("stationpv", null, values4);

            }
        }
    }

    public List<CompanyStationsInfoBean> getPvData(){
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        Cursor cursor = db.query("companypv", null, null, null, null, null, null);
        // moveToFirst with do-while reads every row and skips the body on an empty table.
        if(cursor.moveToFirst()){
            do {
                CompanyStationsInfoBean bean = new CompanyStationsInfoBean();
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                bean.setCID(id);
                bean.setCName(name);
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (CompanyStationsInfoBean b: list){
            List<StationInfoBean> list2 = new ArrayList<>();
            // The long id becomes a string selection argument, so 42 becomes "42".
            Cursor c = db.query("stationpv", null, "cid = ?", new String[]{b.getCID()+""}, null, null, null);
            if (c.moveToFirst()){
                do{
                    StationInfoBean bean = new StationInfoBean();
                    bean.setID(c.getLong(c.getColumnIndex("id")));
                    bean.setName(c.getString(c.getColumnIndex("name")));
                    bean.setResource_type_id(c.getString(c.getColumnIndex("resource_type_id")));
                    // Station cid and cname are copied from the parent company rather than read
                    // from the row.
                    bean.setCID(b.getCID());
                    bean.setCName(b.getCName());
                    list2.add(bean);
                } while (c.moveToNext());
            }

            c.close();
            b.setStations(list2);
        }
        return list;
    }

    /**
     * 从数据库里读取所有公司以及下面的电站
     * @return list
     */
    public List<CompanyStationsInfoBean> loadAllCompanys(){
        // Start time for the elapsed milliseconds printed before returning.
        long t = System.currentTimeMillis();
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        Cursor cursor = db.query("company", null, null, null, null, null, null);
        while (cursor.moveToNext()){
            CompanyStationsInfoBean bean = new CompanyStationsInfoBean();
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            bean.setCID(id);
            bean.setCName(name);
            list.add(bean);
        }
        cursor.close();
        for (CompanyStationsInfoBean s: list){
            List<StationInfoBean> stations = new ArrayList<>();
            // One station query per company, matching each station's stored cid to the company id.
            Cursor stationCursor = db.query("station", null, "cid = ?", new String[]{s.getCID()+""}, null, null, null);
            while (stationCursor.moveToNext()){
                StationInfoBean station = new StationInfoBean();
                station.setID(stationCursor.getLong(stationCursor.getColumnIndex("id")));
                station.setName(stationCursor.getString(stationCursor.getColumnIndex("name")));
                station.setResource_type_id(stationCursor.getString(stationCursor.getColumnIndex("resource_type_id")));

                station.setCID(s.getCID());
                station.setCName(s.getCName());
                stations.add(station);
            }
            stationCursor.close();
            s.setStations(stations);
        }
        Utils.print(""+(System.currentTimeMillis()-t));
        return list;
    }

    /**
     * Returns a new empty list and reads nothing.
     */
    public List<CompanyStationsInfoBean> loadAllCompanys1(){
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        return list;
    }

    /**
     * true when companypv has no rows; select * is used only for its row count.
     */
    public boolean isCompanyPvEmpty(){
        String sql = "select * from companypv";
        Cursor cursor = db.rawQuery(sql,null);
        int num = cursor.getCount();
        cursor.close();
        return num==0;
    }

    public boolean isCompanyEmpty(){
        String sql = "select * from company";
        Cursor cursor = db.rawQuery(sql, null);
        int num = cursor.getCount();
        cursor.close();
        return num==0;
    }

    /**
     * table is joined into the statement as written, so it must name a table in this database. All
     * rows are removed and the table itself stays.
     */
    public void clearTableContent(String table){
        String sql = "delete from "+table;
        db.execSQL(sql);
    }
}
