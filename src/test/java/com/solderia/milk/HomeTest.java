package com.solderia.milk;

import com.solderia.milk.fragments.Home;

import org.junit.Test;

/** A logged-in customer starts on Home with the next delivery. */
public class HomeTest extends AppTestBase {

    @Test
    public void loggedInStartOpensHome() {
        signIn("9876543210", "1234");
        launch();
        waitForScreen(Home.class);
        System.out.println("Home: " + screenText());
    }
}
