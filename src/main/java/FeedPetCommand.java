final class FeedPetCommand implements Action {
	final InventoryPanel screen;
	private final int petType;

	 FeedPetCommand(InventoryPanel screen, int petType)
	{
	 this.screen = screen;
	 this.petType = petType;
	}

	/**
	 * Resolves the selected row to an item, then asks for confirmation before feeding it.
	 */
	public final void execute() {
	  screen.closeMenu();
	  if (InventoryPanel.isBusy(screen))
	    return;

	  Item pet = null;
	  int count = 0;

	  // A type of -1 means the rows map straight onto the world item list.
	  if (this.petType != -1) {
	    int size = GameCharacter.bagItems.size();

	    // pick the n-th item of the requested type, n being the selected row
	    for (int i = 0; i < size; i++) {
	      Item candidate = (Item)GameCharacter.bagItems.elementAt(i);

	      if (Resources.getItemTemplate((int)candidate.templateId).category != this.petType)
	        continue;
	      if (count == this.screen.selectedIndex) {
	        pet = candidate;
	        break;
	      }
	      count++;
	    }
	  }
	  else
	  {
	    pet = (Item)GameCharacter.bagItems.elementAt(this.screen.selectedIndex);
	  }

	  // If no item of the type reaches the selected row, pet stays null and this throws.
	  SkillInfo itemInfo = Resources.getItemTemplate((int)pet.templateId);

	  GameCanvas.showConfirm("Bạn có muốn cho thú cưng ăn vật phẩm này không?", new FeedPetConfirmCommand(this, itemInfo, pet));
	}
	}
