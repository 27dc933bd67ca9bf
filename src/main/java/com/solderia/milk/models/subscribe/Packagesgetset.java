/*
 * Immutable pairing of a package name with its price text. Both are set once in the constructor,
 * and no setter exists.
 */
package com.solderia.milk.models.subscribe;

public class Packagesgetset
{
    String packagename;

    String price;

    public Packagesgetset(String package_name, String price)
    {
        this.packagename = package_name;
        this.price       = price;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPackagename()
    {
        return packagename;
    }
}
