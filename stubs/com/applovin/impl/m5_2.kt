// Stand-in for the AppLovin SDK: a value that an ad maps.
package com.applovin.impl

class m5_2
