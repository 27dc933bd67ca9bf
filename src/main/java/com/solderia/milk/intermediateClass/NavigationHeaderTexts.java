/*
 * A callback that receives a mobile number and an email as strings.
 */
package com.solderia.milk.intermediateClass;

public interface NavigationHeaderTexts {
    void setNavigationText(String mobileNum,String mail);

}
