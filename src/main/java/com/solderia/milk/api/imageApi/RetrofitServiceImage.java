/*
 * Declares one Retrofit multipart POST that sends an image part and a "file_name" text part, and
 * parses the answer into ModelUploadImageFile.
 */
package com.solderia.milk.api.imageApi;

import com.solderia.milk.models.imageFileUpload.ModelUploadImageFile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The complaint image upload; the same endpoint as RetrofitService.onSubmitImageFile.
 */
public interface RetrofitServiceImage {

    /**
     * The image part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own.
     */
    @Multipart
    @POST("webservices/Upload_Selfie.php")
    Call<ModelUploadImageFile> onSubmitImageFile(@Part MultipartBody.Part params,
                                                 @Part("file_name") RequestBody file_name
    );
}
