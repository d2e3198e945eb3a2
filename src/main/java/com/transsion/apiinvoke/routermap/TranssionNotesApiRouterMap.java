/*
 * Registers this app's local API services under their simple class names and adds no channels.
 */
package com.transsion.apiinvoke.routermap;

import com.transsion.apiinvoke.common.router.APIClassEntity;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.notebook.services.NotePadApiService;
import com.transsion.notebook.services.SummaryApiService;

import java.util.Map;

public class TranssionNotesApiRouterMap {

    public static void loadApiRouters(Map<String, APIClassEntity> apiRouters) {
        apiRouters.put("NotePadApiService", APIClassEntity.createLocalServer("com.transsion.notebook.services", "NotePadApiService", NotePadApiService.class, 0, 0L));
        // Each key matches the simple name passed to createLocalServer, so the lookup name and the
        // registered name agree.
        apiRouters.put("SummaryApiService", APIClassEntity.createLocalServer("com.transsion.notebook.services", "SummaryApiService", SummaryApiService.class, 0, 0L));}

    public static void loadApiChannels(Map<String, ChannelEntity> apiChannels) {
        // Left empty, so no channel entries are added to the map.
        ;
    }
}
