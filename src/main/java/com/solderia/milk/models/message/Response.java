/*
 * Holds one message record with a name, image, location, content, validation flag and timestamps,
 * all kept as strings.
 */
package com.solderia.milk.models.message;

@SuppressWarnings("unused")
public class Response {

    /**
     * The fields keep snake_case keys such as is_validate, created_at and updated_at so that
     * name-based mapping fills them, while the getters use camelCase names.
     */
    private String is_validate;

    private String name;

    private String img;

    private String created_at;

    private String updated_at;

    private String location;

    /**
     * The id is a string here, unlike the int ids in the other response models.
     */
    private String id;

    private String content;

    public String getIsValidate() {
        return is_validate;
    }

    public String getImg() {
        return img;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
