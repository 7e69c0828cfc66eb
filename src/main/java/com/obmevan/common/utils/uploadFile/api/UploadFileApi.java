/*
 * Declares a Retrofit GET call to api/file/genTempCredential that emits the temporary credential
 * data as an RxJava Observable wrapped in the base response.
 */
package com.obmevan.common.utils.uploadFile.api;

import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.uploadFile.data.GenTempCredentialResponseData;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UploadFileApi {

    @GET("api/file/genTempCredential")
    Observable<MrytBaseResponse<GenTempCredentialResponseData>> genTempCredential();
}
