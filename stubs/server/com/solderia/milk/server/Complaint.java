package com.solderia.milk.server;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Stand-in for the app's backend server: one complaint a user raised (kept in
 * UserRecord.complaints, oldest first). It stays UNRESOLVED until resolved (ComplaintApi.resolve,
 * what the support staff would do on the real server).
 */
public class Complaint {
    public static final String UNRESOLVED = "UNRESOLVED";
    public static final String RESOLVED = "RESOLVED";

    public long id;
    /** "Delivery", "Product" or "Invoice" as the app sends it. */
    public String category = "";
    public String issueType = "";
    public LocalDate issueDate;
    public String description = "";
    /** The uploaded photo's URL, or "" / "NA" when none. */
    public String image = "";
    public String status = UNRESOLVED;
    public String resolutionComments;
    public LocalDateTime createdAt;
    public LocalDateTime updatedAt;
}
