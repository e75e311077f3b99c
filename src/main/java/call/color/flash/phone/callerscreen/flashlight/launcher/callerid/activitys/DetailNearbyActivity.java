/*
 * Shows details for one nearby place. Name, address, rating and coordinates come from the
 * launching intent and are shown at once. A Places details request keyed by the intent's place id
 * then fills in phone, website and user reviews when its JSON arrives; a failed request or a
 * missing required field ends in showDetailsNotAvailable instead. Click handlers on the phone,
 * website, address and add-contact views act on whatever text those views hold at the time. The
 * add-contact result comes back through onActivityResult. The view fields and the review list are
 * shared between onCreate, the response callbacks and the click handlers.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Place;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.PlaceUserRating;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailNearbyActivity extends AppCompatActivity {


    public Place mCurrentPlace;
    public String mCurrentPlaceDetailUrl;
    public TextView mTvName;
    public TextView mTvAddress;
    public PlaceUserRatingAdapter mPlaceUserRatingAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Reviews parsed from the details response are appended here and handed to the adapter. The
     * list is never cleared, so it holds the reviews of the single request made in onCreate.
     */
    public ArrayList<PlaceUserRating> mPlaceUserRatingsArrayList = new ArrayList<>();
    /**
     * Filled from the intent extras in onCreate. The rating is kept as the string it was passed as
     * and is parsed only when the rating bar is set.
     */
    public String name = null, address = null, rating = null;
    /**
     * Coordinates from the "lat" and "long" extras, defaulting to 0 when absent. They are used
     * only to build the navigation query when the address is tapped.
     */
    public double lng, lat;
    public TextView phone, title;
    public TextView website;
    public MaterialRatingBar place_rating;
    /**
     * Taken from the response's required "url" field and passed into the Place object built from
     * the response.
     */
    public String mPlaceShareUrl;
    /**
     * Spinners for the phone row, the review list and the website row. Every response path hides
     * all three, whether it succeeds or ends in showDetailsNotAvailable.
     */
    public ProgressBar mProPhone,mProList,mProWeb;

    /**
     * Builds a GET request for the given details URL with no request body. On success it parses
     * the "result" object into a Place, fills the phone and website views and binds the review
     * adapter. On a network error or a JSONException it falls back to showDetailsNotAvailable.
     */
    private void getCurrentPlaceAllDetails(String stringURL) {

        //getting data according to the url passed
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                stringURL,
                (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The result, place_id, geometry.location.lat/lng and name fields are
                            // required. If any is missing, the JSONException skips all remaining
                            // UI updates and the details are reported as not available.
                            JSONObject resultsJsonObject = response.getJSONObject("result");
                            String mCurrentPlaceId = resultsJsonObject.getString("place_id");
                            Double mCurrentPlaceLat = resultsJsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                            Double mCurrentPlaceLng = resultsJsonObject.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                            String mCurrentPlaceName = resultsJsonObject.getString("name");
                            String mCurrentPlaceOpenStatus = "Status Not Available";
                            Double mCurrentPlaceRating = 0.0;
                            String mCurrentPlaceAddress = "Address Not Available";
                            String mCurrentPlacePhoneNumber = "";
                            String mCurrentPlaceWebsite = "";

                            if (resultsJsonObject.has("opening_hours")) {
                                // open_now is a JSON boolean, so getString gives its text form,
                                // "true" or "false".
                                mCurrentPlaceOpenStatus = resultsJsonObject.getJSONObject("opening_hours").getString("open_now");
                            }

                            if (resultsJsonObject.has("rating")) {
                                mCurrentPlaceRating = resultsJsonObject.getDouble("rating");
                            }

                            if (resultsJsonObject.has("formatted_address")) {
                                mCurrentPlaceAddress = resultsJsonObject.getString("formatted_address");
                            }

                            // Phone and website fall back to the same "Not Registered" texts that
                            // the click handlers test for, so a tap on either shows a toast
                            // instead of starting an intent.
                            if (resultsJsonObject.has("international_phone_number")) {
                                mCurrentPlacePhoneNumber = resultsJsonObject.getString("international_phone_number");
                            } else {
                                mCurrentPlacePhoneNumber = "Phone Number Not Registered";
                            }

                            if (resultsJsonObject.has("website")) {
                                mCurrentPlaceWebsite = resultsJsonObject.getString("website");
                            } else {
                                mCurrentPlaceWebsite = "Website Not Registered";
                            }


                            // The url field is required as well. Without it the catch below is
                            // reached before any other view is updated.
                            mPlaceShareUrl = resultsJsonObject.getString("url");

                            Place currentPlace = new Place(mCurrentPlaceId, mCurrentPlaceLat, mCurrentPlaceLng, mCurrentPlaceName, mCurrentPlaceOpenStatus,
                                    mCurrentPlaceRating, mCurrentPlaceAddress, mCurrentPlacePhoneNumber,mCurrentPlaceWebsite, mPlaceShareUrl);

                            // Both branches hide the phone spinner; the phone text itself is set
                            // further down.
                            if (mCurrentPlacePhoneNumber != null) {
                                mProPhone.setVisibility(View.GONE);

                            } else {
                                mProPhone.setVisibility(View.GONE);

                                phone.setText("Phone Number Not Registered");
                            }
                            if (mCurrentPlaceWebsite != null) {
                                mProWeb.setVisibility(View.GONE);

                            } else {
                                mProWeb.setVisibility(View.GONE);

                                website.setText("Website Not Registered");
                            }



                            // The list spinner is hidden before reviews are parsed, so it also
                            // disappears when the response has no "reviews" array.
                            mProList.setVisibility(View.GONE);
                            if(resultsJsonObject.has("reviews")){
                                JSONArray placeUserReviewJsonArray = resultsJsonObject.getJSONArray("reviews");
                                // Each review must have author_name, profile_photo_url, rating,
                                // relative_time_description and text. If one lacks any of them,
                                // the loop stops with a JSONException. Reviews added before it
                                // stay in the list, but the adapter is never attached and the
                                // phone and website texts are not set.
                                for (int j = 0; j < placeUserReviewJsonArray.length(); j++) {
                                    JSONObject placeUserReviewJsonObject = (JSONObject) placeUserReviewJsonArray.get(j);

                                    String placeReviewAuthorName = placeUserReviewJsonObject.getString("author_name");
                                    String placeReviewProfilePhotoUrl = placeUserReviewJsonObject.getString("profile_photo_url");
                                    Double placeReviewRating = placeUserReviewJsonObject.getDouble("rating");
                                    String placeReviewTime = placeUserReviewJsonObject.getString("relative_time_description");
                                    String placeReviewText = placeUserReviewJsonObject.getString("text");

                                    PlaceUserRating placeUserRating = new PlaceUserRating(placeReviewAuthorName, placeReviewProfilePhotoUrl,
                                            placeReviewRating, placeReviewTime, placeReviewText);

                                    mPlaceUserRatingsArrayList.add(placeUserRating);

                                    if(mPlaceUserRatingsArrayList.size() >= 0){
                                        mProList.setVisibility(View.GONE);

                                    }

                                }
                            }








                            Bundle bundle = new Bundle();
                            bundle.putParcelable("current_location_data", currentPlace);

                            Bundle bundlePlaceUserRating = new Bundle();
                            bundlePlaceUserRating.putParcelableArrayList("current_location_user_rating", mPlaceUserRatingsArrayList);


                            // The phone text is either the international number or "Phone Number
                            // Not Registered"; the phone click handler tells the two apart by that
                            // exact text.
                            phone.setText(""+mCurrentPlacePhoneNumber);
                            website.setText(""+mCurrentPlaceWebsite);


                            mPlaceUserRatingAdapter = new PlaceUserRatingAdapter(DetailNearbyActivity.this, mPlaceUserRatingsArrayList);
                            // A grid with a span count of 1 lays the reviews out as a
                            // single-column list.
                            mRecyclerView.setLayoutManager(new GridLayoutManager(DetailNearbyActivity.this, 1));
                            mRecyclerView.setAdapter(mPlaceUserRatingAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDetailsNotAvailable();
                        }
                    } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no connection or an error status, reaches this
                // listener, not the JSON catch above.
                showDetailsNotAvailable();
            }} );

        // Hands the request to the app-wide queue held by AppController, under the tag given here.
        AppController.getInstance(). addToRequestQueue(jsonObjectRequest, "jsonArrayTag");
    }

    // A failed details request stops the spinners and says so; phone and website keep their text.
    private void showDetailsNotAvailable() {
        mProPhone.setVisibility(View.GONE);
        mProWeb.setVisibility(View.GONE);
        mProList.setVisibility(View.GONE);
        Toast.makeText(this, "Place details not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code used by the add-contact click below, so only that editor's
        // result produces these toasts.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Added Contact", Toast.LENGTH_SHORT).show();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Cancelled Added Contact", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_detail_nearby);

        // The "location_id" extra becomes the placeid query parameter of the details request.
        mCurrentPlaceDetailUrl = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" +
                getIntent().getStringExtra("location_id") +
                "&key=YOUR_GOOGLE_MAPS_API_KEY";
        // the URL carries the API key, so only the place id is printed
        System.out.println("454531 "+getIntent().getStringExtra("location_id"));

        // The request is queued before the views are looked up. Volley delivers its callbacks on
        // the main thread only after onCreate has returned, so the view fields the response
        // touches are assigned by then.
        getCurrentPlaceAllDetails(mCurrentPlaceDetailUrl);


        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        rating = getIntent().getStringExtra("rating");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("long", 0);
        mTvName = findViewById(R.id.name);


        mProList = findViewById(R.id.mProList);
        mProPhone = findViewById(R.id.mProPhone);
        mProWeb = findViewById(R.id.mProWeb);



        mTvAddress = findViewById(R.id.address);
        phone = findViewById(R.id.phone);
        website = findViewById(R.id.facebook);
        place_rating=findViewById(R.id.place_rating);
        mRecyclerView = findViewById(R.id.recycler_view);

        title = findViewById(R.id.titles);
        // The title shows the initials of the first two words: "Blue Bottle Coffee" splits into
        // "Blue" and "Bottle Coffee" and gives "BB". A one-word name has no second element, and a
        // null name fails on split. In either case the exception is caught and the title keeps its
        // layout text.
        try {
            String[] words = name.split(" ", 2);
            String first = words[0];
            String second = words[1];
            title.setText("" + first.charAt(0) +second.charAt(0));

        }
        catch (Exception e){
            e.printStackTrace();
        }

        mTvName.setText(name);
        mTvAddress.setText(address);

        // Selection lets TextViews scroll as a marquee, if the layout gives them marquee
        // ellipsizing.
        mTvName.setSelected(true);
        website.setSelected(true);
        mTvAddress.setSelected(true);



        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailNearbyActivity.this.finish();
            }
        });
        // The rating extra must be a numeric string such as "4.3", which shows 4.3 stars. The bar
        // is set from the intent, not from the rating in the details response.
        place_rating.setRating(Float.parseFloat(rating));

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the details arrive, or without one, the text is no number.
                String number = phone.getText().toString();
                if (number.isEmpty() || number.equals("Phone Number Not Registered")) {
                    Toast.makeText(DetailNearbyActivity.this, "Phone number not registered", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL places the call directly, without the dialer confirming. It
                    // needs the CALL_PHONE permission at runtime; without it the dialer opens
                    // with the number.
                    Intent intent = new Intent(checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                            ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    // The tel: URI is built from the displayed text, so it dials the number
                    // exactly as formatted in the response.
                    intent.setData(Uri.parse("tel:" + phone.getText().toString()));
                    startActivity(intent);
                }

            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text whose first character is 'h', as an http or https address is, is
                // opened. "Website Not Registered" starts with 'W' and leads to the toast.
                if(website.getText().charAt(0) != 'h'){
                    Toast.makeText(DetailNearbyActivity.this, "Website not registered", Toast.LENGTH_SHORT).show();
                }else {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(website.getText().toString()));
                    startActivity(intent);
                }

            }
        });

        mTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, lat 40.5 and lng -3.2 give the query "40.5,-3.2". That pair is sent
                // as a navigation target.
                String latLng = lat + "," + lng;

                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // The package restriction sends the navigation URI to the Google Maps app rather
                // than offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        findViewById(R.id.add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact editor prefilled with the shown name and phone text.
                // That text may still be empty or "Phone Number Not Registered" if the details
                // have not arrived or lacked a number.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, mTvName.getText().toString());
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone.getText().toString());
                startActivityForResult(intent, 100);

            }
        });


    }


}
