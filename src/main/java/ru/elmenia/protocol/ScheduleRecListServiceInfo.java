/*
 * Holds one service of a booking and builds a list of them from an XML node, mapping each SERVICE
 * child through a lambda passed to getObjects. A missing count defaults to 1 and a missing
 * approval state to 0, which match the field defaults.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;

import ru.elmenia.xml.XMLItem;

/**
 * Услуга записи (SERVICES/SERVICE_INFO): код, наименование, количество и состояние согласования.
 */
public class ScheduleRecListServiceInfo {
    public String schId = "";
    public String schName = "";
    public Integer sCount = 1;
    public Integer approvState = 0;

    /**
     * Услуги из блока SERVICES узла <var>item</var>; пустой список, если блока нет.
     */
    public static ArrayList<ScheduleRecListServiceInfo> getServices(XMLItem item) throws ParseException {
        ArrayList<ScheduleRecListServiceInfo> services = item.getObjects("SERVICE", serviceItem -> {
            ScheduleRecListServiceInfo info = new ScheduleRecListServiceInfo();
            info.schId = serviceItem.getString("SCHID");
            info.schName = serviceItem.getString("SCHNAME");
            info.sCount = serviceItem.getIntOrDefaultValue("SCOUNT", 1);
            info.approvState = serviceItem.getIntOrDefaultValue("APPROVSTATE", 0);
            return info;
        });
        // getObjects may return null. This step guarantees the caller a list, so it can iterate
        // without a null check.
        return services != null ? services : new ArrayList<>();
    }
}
