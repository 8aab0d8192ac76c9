/*
 * Declares the document server's Retrofit endpoints as RxJava Observables, each emitting one
 * parsed response body. Relative paths resolve against the Retrofit base URL. Authenticated calls
 * send the user token in the x-wps-weboffice-token header and the app id, environment and platform
 * flags as query parameters. getAllKinds, getAllTemplateByKind, previewTemplate, editPublicModule,
 * getUserFileList and getNewFile return Result wrappers. upload, delete, newFile and preview
 * return raw JsonObject bodies that callers read themselves.
 */
package com.dradara.excel_lib_rary.data;

import com.google.gson.JsonObject;
import com.dradara.excel_lib_rary.data.entity.Kind;
import com.dradara.excel_lib_rary.data.entity.RemoteFile;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.Template;
import com.dradara.excel_lib_rary.data.entity.WpsCommon;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WpsService {

    /**
     * Needs only the app id and no token; RemoteResp.getAllKind calls it.
     */
    @GET("module/all_kinds")
    Observable<Result<List<Kind>>> getAllKinds(@Query("app_id") String appId);

    /**
     * The kind id fills the {kind} path segment, so kind 12 requests module/kind/12 with app_id as
     * a query.
     */
    @GET("module/kind/{kind}")
    Observable<Result<Template>> getAllTemplateByKind(
            @Path("kind") String kindId,
            @Query("app_id") String appId
    );

    /*
    * 模板查看
    */
    @GET("file/viewPublicModule")
    Observable<Result<WpsCommon>> previewTemplate(
                @Header("x-wps-weboffice-token") String _w_userToken,
                @Query("_w_app_id") String _w_appId,
                @Query("_w_env") int _w_env,
                @Query("_w_platform") int _w_platform,
                @Query("module_id") String _w_module_id,
                @Query("file_type") String _w_file_type
    );
    /*
    * 模板编辑
    */
    @GET("file/editPublicModule")
    Observable<Result<WpsCommon>> editPublicModule(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Header("x-weboffice-file-id") String _w_fileId,
            @Query("_w_app_id") String _w_appId,
            @Query("_w_env") int _w_env,
            @Query("_w_platform") int _w_platform,
            @Query("file_type") String _w_file_type
    );

    /**
     * Lists the token owner's files; RemoteResp.getPersonFile treats an empty list as success.
     */
    @GET("file/list")
    Observable<Result<List<RemoteFile>>> getUserFileList(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Query("_w_app_id") String _w_app_id,
            @Query("_w_env") int _w_env,
            @Query("_w_platform") int _w_platform
    );

    /**
     * The body is sent as given, so the caller builds the whole RequestBody, such as a multipart
     * form.
     */
    @POST("file/upload")
    Observable<JsonObject> upload(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Body RequestBody requestBody
    );

    /**
     * Identifies the file by the x-weboffice-file-id header, like editPublicModule and preview,
     * whereas getNewFile takes the id as the file_id query.
     */
    @DELETE("file/delete")
    Observable<JsonObject> delete(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Header("x-weboffice-file-id") String _w_fileId,
            @Query("_w_app_id") String _w_app_id,
            @Query("_w_env") int _w_env,
            @Query("_w_platform") int _w_platform
    );

    /**
     * file_type comes before _w_platform in the parameter list, so positional callers must keep
     * that order; Retrofit itself binds each value by its annotation.
     */
    @POST("file/new_module_file")
    Observable<JsonObject> newFile(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Query("_w_app_id") String _w_app_id,
            @Query("_w_env") int _w_env,
            @Query("file_type") String _w_file_type,
            @Query("_w_platform") int _w_platform,
            @Query("name") String _w_file_name
    );

    /**
     * Fetches a single file as a Result wrapper, with the id sent as a query rather than a header.
     */
    @GET("file/getNewFile")
    Observable<Result<RemoteFile>> getNewFile(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Query("file_id") String fileId,
            @Query("_w_app_id") String _w_app_id,
            @Query("_w_env") int _w_env,
            @Query("_w_platform") int _w_platform
    );

    /**
     * Returns the raw JSON for a file's preview, again with the file id in a header and file_type
     * before the platform flag.
     */
    @GET("file/preview_url")
    Observable<JsonObject> preview(
            @Header("x-wps-weboffice-token") String _w_userToken,
            @Header("x-weboffice-file-id") String _w_fileId,

            @Query("_w_app_id") String _w_appId,
            @Query("_w_env") int _w_env,
            @Query("file_type") String _w_file_type,
            @Query("_w_platform") int _w_platform
    );


}
