package com.solderia.milk.models.register.location;

/**
 * One entry of ModelLocationNames; none of its values are read.
 */
public class Response {
}
